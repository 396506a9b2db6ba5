/*
 * Lifecycle and state methods that each throw NullPointerException when called, because throw null
 * throws one; none does any other work.
 */
package layout;

public class LayoutStub
{
    public void onAttach()
    {
        throw null;
    }

    public void onDetach()
    {
        throw null;
    }

    public void setVisible(boolean visible)
    {
        throw null;
    }

    public void onCreate()
    {
        throw null;
    }

    public void onDestroy()
    {
        throw null;
    }

    public void setEnabled(boolean enabled)
    {
        throw null;
    }
}
