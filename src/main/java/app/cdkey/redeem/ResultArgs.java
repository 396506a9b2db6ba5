/*
 * Pairs an int result code with its varargs arguments; with no arguments, args is an empty array
 * rather than null.
 */
package app.cdkey.redeem;

public class ResultArgs {
    public int code;
    public Object[] args;

    public ResultArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
