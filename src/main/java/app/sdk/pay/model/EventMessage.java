package app.sdk.pay.model;

/**
 * An event of the pay channel for the game: its name and code (login 0, login failed or cancelled 1,
 * login needed 2).
 */
public class EventMessage {

    public final String name;
    public final int code;

    public EventMessage(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return "EventMessage{" + name + ", " + code + "}";
    }
}
