// Stand-in for the live plugin (outside code that the app downloads and hands each room to): its screen for
// yylive://sid/subSid, showing the room, the type and the user it was handed.
package standin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class LivePluginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri room = getIntent().getData();
        String user = getIntent().getStringExtra("username");
        TextView text = new TextView(this);
        text.setText("直播间 " + room.getHost() + "/" + room.getLastPathSegment() + "\n类型 " + getIntent().getIntExtra("type", 0)
                + "\n用户 " + (user == null || user.isEmpty() ? "游客" : user));
        setContentView(text);
    }
}
