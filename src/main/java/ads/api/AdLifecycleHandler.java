package ads.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface AdLifecycleHandler {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveState(Bundle outState);
}
