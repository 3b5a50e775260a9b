// Stand-in for the VK login screen (not served): signs in the device's user at once (see
// standin.DeviceUser) and returns the token to the caller's onActivityResult.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class VKAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent()
                .putExtra(VK.EXTRA_USER_ID, VK.deviceUserId(this))
                .putExtra(VK.EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString())
                .putExtra(VK.EXTRA_SECRET, UUID.randomUUID().toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
