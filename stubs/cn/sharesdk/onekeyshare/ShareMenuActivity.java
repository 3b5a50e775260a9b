// Stand-in for ShareSDK's share menu screen (not served): one button per platform that is not
// hidden; a tap shares there and closes the menu, Back closes it without sharing.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class ShareMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OnekeyShare share = OnekeyShare.sShowing;
        OnekeyShare.sShowing = null;
        if (share == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final Platform platform : ShareSDK.getPlatformList()) {
            if (share.hiddenPlatforms.contains(platform.getName())) {
                continue;
            }
            Button button = new Button(this);
            button.setText(platform.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share.share(platform);
                    finish();
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
