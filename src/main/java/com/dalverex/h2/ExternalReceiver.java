/*
 * Turns incoming notification broadcasts into either an in-app NotificationEvent or a system
 * notification. Nothing happens while the app is locked or muted, or when the payload does not
 * parse. With sync enabled, non-message notifications go on the EventBus with the top activity's
 * class name. With sync disabled, every parsed notification is shown through
 * MessageReceivingService with an id chosen by its type.
 */
package com.dalverex.h2;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalverex.h2.event.NotificationEvent;
import com.dalverex.h2.notification.NotificationParser;
import com.dalverex.h2.util.UserSettings;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Receives notification broadcasts and shows or dispatches them
 *
 */
public class ExternalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!UserSettings.isLocked()){
			
			if (intent == null) {
				return;
			}

			Intent launchIntent = new Intent(context, MainActivity.class);
			
			boolean isSyncEnabled = SyncSettings.from((H2Application) context.getApplicationContext()).isEnabled();
			// NEW_TASK is required to start an activity from a receiver's context; SINGLE_TOP
			// reuses a MainActivity that is already on top.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// Copies the broadcast extras so MainActivity gets the original payload.
			launchIntent.putExtras(intent.getExtras());
			JSONObject notification = NotificationParser.parse(intent);
			
			if(notification != null && !UserSettings.isMuted()){
				boolean isPush = false;
				
				if(isSyncEnabled){
					// With sync enabled, message notifications are dropped; other types are posted
					// only when a running task is reported.
					if(isNotMessage(notification)){
						ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
						if (taskInfo.size() != 0) {
							ComponentName activity = taskInfo.get(0).topActivity;
							launchIntent.putExtra("push", true);
							EventBus.getDefault().post(new NotificationEvent(launchIntent, notification, activity.getClassName()));
						}
					}
				}else{
					// The push extra is true for every type except friend and message.
					if(isGeneralNotification(notification)){
						isPush = true;	
					}
					
					launchIntent.putExtra("push", isPush);
					
					int notify_tag = getNotificationId(notification);
					
					MessageReceivingService.showNotification(launchIntent, context,
							NotificationParser.getMessage(context, notification), notify_tag);
				}
			}
		}
	}
	
	private boolean isNotMessage(JSONObject notification){
		String type = notification.optString("notif_type");
		
		return !"message".equals(type);    		
	}
	
	private boolean isGeneralNotification(JSONObject notification){
		String type = notification.optString("notif_type");
		
		return !"friend".equals(type) && !"message".equals(type);  	    		
	}
	
	/**
	 * Friend and message notifications use the fixed ids 222 and 111, so a new one replaces the
	 * previous one of the same type. Every other type returns 0, which showNotification turns into
	 * a new id each time.
	 */
	private int getNotificationId(JSONObject notification){
		String type = notification.optString("notif_type");
		
		int id = 0;
		if("friend".equals(type)){
			id = 222;
		}else if("message".equals(type)){
			id = 111;
		}
		
		return id;
	}
}
