package layout;

/**
 * Whether groups draw their own decoration (they do: ViewGroups skip onDraw unless told).
 */
public class DrawPolicy {

    public static boolean needsDraw() {
        return true;
    }
}
