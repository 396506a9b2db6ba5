package res;

import com.dw.ttdezbj.vivo.R;

/**
 * The view ids under the names that the packer-native miveMex views use: the app's R.
 */
public class Ids {

    public static final int left_panel = R.id.left_panel;
    public static final int right_panel = R.id.right_panel;
    public static final int close_button = R.id.close_button;
}
