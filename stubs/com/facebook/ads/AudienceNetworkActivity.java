// Stand-in for the Facebook Audience Network ad SDK: there is no ad network here.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
