/*
 * A BVideoView subclass that sends every touch through a GestureDetector driven by
 * PlayerGestureListener and changes screen brightness on request. increaseBrightness and
 * decreaseBrightness step the brightness field, set the window brightness, write the system
 * brightness setting and report a percentage to the PlayerOverlayListener given through
 * setListener, which must be set before they are called.
 */
package com.duowan.webapp.common.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.cyberplayer.core.BVideoView;

public class VideoView extends BVideoView {

    private Context context;
    PlayerOverlayListener listener;
    /**
     * Assigned at field initialization, before the constructors run, so both constructors can
     * build the detector with it.
     */
    private GestureDetector.OnGestureListener gestureListener = new PlayerGestureListener(this);
    private GestureDetector myGesture;
    /**
     * Value on a 0 to 255 scale; it starts at 0 because it is not read from the system setting.
     */
    int brightness;
    private int brightnessMode;  

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        myGesture = new GestureDetector(context, gestureListener);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        myGesture = new GestureDetector(context, gestureListener);
    }

    /**
     * 设置当前窗口亮度，最低为10
     */
    private void setBrightness(int brightness) {
    	// Values below 10 are raised to 10 for the window, and an automatic brightness mode (1) is
    	// switched to manual first so the change takes effect; 128 gives a window brightness of
    	// about 0.5.
    	if(brightness < 10){
    		brightness = 10;
    	}
        /* brightness must be in [0, 255] */
    	brightnessMode = readBrightnessMode();
    	if(brightnessMode == 1) {
        	try{
	            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,  Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
            brightnessMode = readBrightnessMode();
        }
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = (float)brightness / 255;
        window.setAttributes(attributes);
    }

    final void saveSystemBrightness(int brightness) {
       
    	try {
        	Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        	context.getContentResolver().notifyChange(uri, null);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    /** 亮度增加25，最高255 */
    static void increaseBrightness(VideoView view) {
        int value = view.brightness + 25;
        // Steps up by 25 and stops at 255: 240 becomes 255, reported as 100 percent.
        view.brightness = value <= 255 ? value : 255;
        view.setBrightness(view.brightness);
        view.saveSystemBrightness(view.brightness);
        int percent = view.brightness * 100 / 255;
        view.listener.showBrightness(percent);
    }

    private int readBrightnessMode() {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch(Exception e) {
            // When the setting cannot be read, 0 (manual) is returned, so no mode switch is tried.
            return 0;
        }
    }

    /** 亮度降低10，最低0 */
    static void decreaseBrightness(VideoView view) {
        int value = view.brightness - 10;
        // Steps down by 10 and stops at 0: 5 becomes 0, which is stored and reported as 0 percent
        // while setBrightness gives the window 10.
        view.brightness = value < 0 ? 0 : value;
        view.setBrightness(view.brightness);
        view.saveSystemBrightness(view.brightness);
        int percent = view.brightness * 100 / 255;
        view.listener.showBrightness(percent);
    }

    public final void setListener(PlayerOverlayListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Returning the detector's result lets a recognised gesture take the event stream away
        // from child views.
        return myGesture.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        myGesture.onTouchEvent(event);
        // Returns true so the view keeps getting the move and up events of a gesture.
        return true;
    }
}
