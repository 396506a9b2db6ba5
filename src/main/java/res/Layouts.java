package res;

import com.dw.ttdezbj.vivo.R;

/**
 * The layouts under the names that the packer-native miveMex views use: the app's R.
 */
public class Layouts {

    public static final int banner_pair = R.layout.banner_pair;
}
