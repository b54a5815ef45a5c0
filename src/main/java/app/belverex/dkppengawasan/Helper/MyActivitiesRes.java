package app.belverex.dkppengawasan.Helper;

import android.content.Intent;

/**
 * Receives the result of an activity started through MainActivity.startActivityForMe.
 */
public interface MyActivitiesRes {
    void getResult(int requestCode, int resultCode, Intent data);
}
