/*
 * Handles every broadcast sent to this receiver through one onReceive method. It reads the action,
 * stops unless PushSdk.init succeeds, then picks a branch by comparing the action with entries of
 * a static string table. The branches schedule the service, report entry additions and removals,
 * hand a ready download to an activity, show notifications or toasts, forward message broadcasts
 * to the target package, and track connectivity. The table is filled once by the static
 * initializer at class load, before any onReceive call reads it. Network state is shared through
 * ConnectionState.connected and saved with JsonUtils.saveNetworkState.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushSdk;
import cn.jpush.android.api.EntryNotifier;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.EntryRecords;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.helpers.NotificationHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.JLog;
import cn.jpush.android.util.JsonUtils;
import cn.jpush.android.util.StringUtils2;

import java.io.File;

/**
 * The class has no instance fields, so each onReceive call works only from its Intent, its Context
 * and static state.
 */
public class PushReceiver extends BroadcastReceiver {
	public static PushEntity sharedMessage;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A null intent is logged and ignored before the action or any SDK setup is touched.
		if (intent == null) {
			JLog.warn(stringTable[14], stringTable[24]);
			return;
		}
		String action;
		// Reading the action is wrapped so that a NullPointerException is logged and ends the call
		// instead of escaping the receiver.
		try {
			action = intent.getAction();
			JLog.debug(stringTable[14], new StringBuilder(stringTable[0]).append(action).toString());
		} catch (NullPointerException e) {
			JLog.warn(stringTable[14], stringTable[6]);
			return;
		}

		// Init receives the application context, and a false result stops every branch below.
		Context appContext = context.getApplicationContext();
		if (!PushSdk.init(appContext)) {
			return;
		}
		
		// This null check comes after init, so init still runs for a broadcast that has no action.
		if (action == null) return;
		
		// Start request: the context is prepared first, then the service start is scheduled with a
		// delay argument of 500.
		if (action.equals(stringTable[8])) {
			ContextUtils.prepare(context);
			ServiceInterface.startDelayed(context, 500);
		} else if (action.equals(stringTable[41])) {
			// Entry-added branch. The data string must be longer than 8 characters after trimming
			// and start with the table prefix, or it is logged and dropped.
			String dstr = intent.getDataString();
			if (dstr == null) {
				JLog.warn(stringTable[14], action + stringTable[28]);
				return;
			}
			
			if (dstr.trim().length() <= 8
					|| !dstr.startsWith(stringTable[17])) {
				JLog.warn(stringTable[14], new StringBuilder(stringTable[38]).append(dstr).toString());
				return;
			}
			// The id is everything after the first 8 characters; for example, a 20-character data
			// string yields a 12-character id.
			String id = dstr.substring(8);

			// The record is looked up first, but the report and onEntryChanged below run even when
			// no record is found.
			String uri = EntryRecords.find(context, id);

			ReportHelper.send(context, EntryReport.added(id));
			ServiceInterface.onEntryChanged(context.getApplicationContext(),
					id);
			try {
				// Without a stored record the branch ends after the report; with one, its parts
				// supply the message id, url and app id.
				if (!TextUtils.isEmpty(uri)) {
					String uriArr[] = uri.split("");
					if (uriArr.length <= 0) {
						return;
					} else {
						// The first part is the message id; url and app id fall back to empty when
						// the record has fewer than two or three parts.
						String msgId = uriArr[0];
						ReportHelper.reportAction(msgId, 1002, context);

						String url = "";
						if (uriArr.length >= 2) {
							url = uriArr[1];
						}
						String appId = "";
						if (uriArr.length >= 3) {
							appId = uriArr[2];
						}
						JLog.error();

						// Code 1100 is reported only when the url differs from the table value and
						// checkEntry returns false for this id.
						if (!url.equals(stringTable[15])
								&& !JsonUtils.checkEntry(context, id, url)) {
							JLog.debug();
							ReportHelper.reportAction(msgId, 1100, context);
						}

						// The notifier gets the app id when it is present, and the message id
						// otherwise.
						EntryNotifier.notifyEntry(context, StringUtils2
								.isEmpty(appId) ? msgId : appId);
					}
				}
			} catch (Exception e) {
				// Any failure while handling the record is caught here, so the report and
				// onEntryChanged call already made still stand.
				e.getMessage();
				JLog.error();
			}
		} else if (action.equals(stringTable[32])) {
			// Entry-removed branch: it applies the same data-string checks and 8-character strip
			// as the added branch, followed only by a removed report and onEntryChanged.
			String dstr = intent.getDataString();
			if (dstr == null) {
				JLog.warn(stringTable[14], action + stringTable[28]);
				return;
			}
			if (dstr.trim().length() <= 8
					|| !dstr.startsWith(stringTable[17])) {
				JLog.warn(stringTable[14], new StringBuilder(stringTable[38]).append(dstr).toString());
				return;
			}
			String id = dstr.substring(8);
			ReportHelper.send(context, EntryReport.removed(id));

			ServiceInterface.onEntryChanged(context.getApplicationContext(),
					id);
		} else if (action.equals(stringTable[51])) {
			ServiceInterface.handleAction(context);
		} else if (action.equals(stringTable[44])) {
			// The extra must be a ready DownloadEntity; if it is missing or not ready, the branch
			// ends before code 1015 is reported.
			PushEntity msg = (PushEntity) intent
					.getSerializableExtra(stringTable[40]);
			if (msg == null || !msg.isReady()) {
				return;
			}
			ReportHelper.reportAction(msg.messageId, 1015, context);
			DownloadEntity bmsg = (DownloadEntity) msg;

			// FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an activity;
			// the entity's file path becomes the data URI, and the type comes from the table.
			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(stringTable[49]);
			installIntent.setDataAndType(Uri.fromFile(new File(bmsg.filePath)),
					stringTable[31]);
			context.startActivity(installIntent);
		} else if (action.startsWith(stringTable[27])) {
			
			// A connection type of 0, which is also the default when the extra is absent, must
			// pass the stopped and enabled checks; any other value skips them.
			int connectionType = intent.getIntExtra(stringTable[20],
					0);
			new StringBuilder(stringTable[9]).append(connectionType);
			JLog.debug();
			if (connectionType == 0) {
				if (ServiceInterface.isPushStopped(context)) {
					JLog.info();
					return;
				}
				if (!JsonUtils.isEnabled(context)) {
					JLog.info();
					return;
				}
			}
			// An empty app id ends the branch; title, alert and extras are null when absent and go
			// to NotificationHelper.parse exactly as read.
			String appId = intent
					.getStringExtra(stringTable[23]);
			if (StringUtils2.isEmpty(appId)) {
				JLog.warn(stringTable[14], stringTable[19]);
				return;
			}
			String title = intent
					.getStringExtra(stringTable[34]);
			String alert = intent.getStringExtra(stringTable[33]);
			String extras = intent
					.getStringExtra(stringTable[4]);
			NotificationEntity notification = NotificationHelper.parse(context, appId, alert, title, extras);
			// A null parse result means nothing is shown and the broadcast is not aborted.
			if (notification == null) {
				JLog.warn();
				return;
			}
			// The receiver-handled flag is set before show, so the helper sees it during display.
			notification.handledByReceiver = true;
			NotificationHelper.show(context, notification);

			// For an ordered broadcast, this stops delivery to later receivers once the
			// notification has been shown.
			this.abortBroadcast();
		} else if (action.startsWith(stringTable[26])) {
			// When this boolean extra is set, the intent only drives a toast and the branch
			// returns afterwards, skipping message reporting and forwarding.
			if (true == intent.getBooleanExtra(stringTable[29],
					false)) {
				String text = intent
						.getStringExtra(stringTable[43]);
				// A type of -1, which is also the default when the extra is absent, gives a plain
				// toast whose text is replaced by the tips extra if that is non-empty.
				int type = intent.getIntExtra(
						stringTable[21], -1);
				if (type == -1) {
					String tips = intent
							.getStringExtra(stringTable[37]);

					Toast toast = Toast.makeText(context, text,
							Toast.LENGTH_LONG);
					// The text view is restyled only when the toast view is a LinearLayout whose
					// first child is a TextView; a null view or any other layout fails instanceof,
					// and the toast shows unchanged.
					View v = toast.getView();
					if (v instanceof LinearLayout) {
						LinearLayout ll = (LinearLayout) v;
						View child = ll.getChildAt(0);

						if (child instanceof TextView) {
							TextView tv = ((TextView) child);
							if (!StringUtils2.isEmpty(tips)) {
								tv.setText(tips);
							}
							tv.setTextSize(13);
						}
					}
					toast.show();
				} else {
					// Typed tips need non-empty text. Types 1 and 2 replace the link and trailing
					// part, any other type keeps the defaults, and the tip part is the same in
					// every case.
					if (StringUtils2.isEmpty(text)) {
						return;
					}

					String title = stringTable[5];
					String link = stringTable[50];
					String tip = stringTable[47];
					String jpush = stringTable[48];
					switch (type) {
					case 1:
						link = stringTable[1];
						tip = stringTable[47];
						jpush = stringTable[22];
						break;
					case 2:
						link = stringTable[25];
						tip = stringTable[47];
						jpush = stringTable[35];
						break;
					}
					// The message is title + text + link + tip + trailing part + a table suffix,
					// and the span offsets below depend on exactly this order.
					String info = new StringBuilder(title).append(text)
							.append(link).append(tip).append(jpush)
							.append(stringTable[12]).toString();
					SpannableStringBuilder highlightText = new SpannableStringBuilder(
							info);
					// Worked example with title 4, text 6, link 10, tip 3 and trailing part 5
					// characters: the first span covers [4,10), which is the text.
					int start = title.length(), end = start + text.length();
					highlightText.setSpan(new ForegroundColorSpan(0xFF3197FF),
							start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The second span starts 2 characters into the link and ends at the link's
					// end, giving [12,20) in the example and leaving the link's first 2 characters
					// uncoloured.
					start = end + 2;
					end = start + link.length() - 2;
					highlightText.setSpan(new ForegroundColorSpan(0xFF3197FF),
							start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The third span skips the tip and covers the trailing part, [23,28) in the
					// example.
					start = end + tip.length();
					end = start + jpush.length();
					highlightText.setSpan(new ForegroundColorSpan(0xFF3197FF),
							start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The toast is built with the plain text, then its text view receives the
					// highlighted string, under the same layout checks as the plain toast.
					Toast toast = Toast.makeText(context, text,
							Toast.LENGTH_LONG);
					View v = toast.getView();
					if (v instanceof LinearLayout) {
						LinearLayout ll = (LinearLayout) v;
						View child = ll.getChildAt(0);

						if (child instanceof TextView) {
							TextView tv = ((TextView) child);
							if (highlightText != null) {
								tv.setText(highlightText);
							}
							tv.setTextSize(13);
						}
					}
					toast.show();
				}
				return;
			}

			// Report code 1000 is sent for a non-empty message id unless the tag extra is present
			// and equal to the literal compared below.
			String msgId = intent
					.getStringExtra(stringTable[16]);

			if (!StringUtils2.isEmpty(msgId)) {

				String jcoreTag = intent.getStringExtra(stringTable[7]);
				new StringBuilder(stringTable[18]).append(jcoreTag);
				JLog.debug();

				boolean isOpen = false;
				if (jcoreTag != null) {
					if ("".equals(jcoreTag)) {
						isOpen = true;
					}
				}

				if (!isOpen) {
					ReportHelper.reportAction(msgId, 1000, context);
				}
			}

			// Forwarding needs a receiver for the table action; if none is found, the missing
			// receiver is reported and the broadcast goes no further.
			if (!JsonUtils.hasReceiver(context, stringTable[13],
					true)) {
				JLog.debug(stringTable[14],
						stringTable[42]);
				JsonUtils.reportMissingReceiver(context);
				return;
			}
			// All extras of the incoming intent are copied, so the forwarded broadcast carries the
			// same payload.
			Intent i = new Intent(stringTable[13]);
			i.putExtras(intent.getExtras());

			// The category names the target package, which defaults to this app's package when the
			// extra is empty.
			String activity = intent.getStringExtra(stringTable[36]);
			if (StringUtils2.isEmpty(activity)) {
				activity = context.getPackageName();
			}

			i.addCategory(activity);
			new StringBuilder(stringTable[45]).append(activity);
			JLog.info();
			// Only receivers holding the permission built from the target package plus the table
			// suffix get this broadcast.
			context.sendBroadcast(
					i,
					new StringBuilder(activity)
							.append(stringTable[46]).toString());
		} else if (action
				.equalsIgnoreCase(stringTable[11])) {
			// Network-change branch: a missing network info extra is logged and ignored.
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(stringTable[3]);
			if (info == null) {
				JLog.warn();
				return;
			}
			new StringBuilder(stringTable[10]).append(info.toString());
			JLog.debug();
			// Network types 2 and 3 return early, so they neither change ConnectionState nor save
			// a network state.
			if (2 == info.getType() || 3 == info.getType()) {
				JLog.debug();
				return;
			}
			// The saved state starts as false and becomes true only on the CONNECTED path.
			boolean connected = false;
			// When this boolean extra is set, the network counts as lost whatever the info state
			// says.
			if (intent.getBooleanExtra(stringTable[39], false)) {
				JLog.debug();
				ConnectionState.connected = false;
				ServiceInterface.onNetworkDisconnected(context);
			} else {
				// On connect, ServiceInterface is told before the shared flag is set, and pending
				// downloads resume only after the flag is true.
				if (NetworkInfo.State.CONNECTED == info.getState()) {
					JLog.debug();
					ServiceInterface.onNetworkConnected(context);
					ConnectionState.connected = true;
					if (DownloadService.hasPendingDownloads()) {
						DownloadService.resumeDownloads(context);
					}
					connected = true;
				} else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
					JLog.debug();
					ConnectionState.connected = false;
					ServiceInterface.onNetworkDisconnected(context);
				} else {
					new StringBuilder(stringTable[2]).append(info.getState()).append(stringTable[30]);
					JLog.debug();
				}
			}

			JsonUtils.saveNetworkState(context, connected);
		}
	}
	
	/**
	 * Holds 52 entries, each written exactly once by the static initializer; the receiver reads
	 * them only by fixed index.
	 */
	private static final String[] stringTable = new String[52];

    // Decodes the string table used by this receiver.
    static {
        // index is the next slot to fill and offset is the state that chooses the following slot;
        // starting at -1 sends the first result to the default case, which is slot 0.
        int index = 0;
        int offset = -1;
        String string = "";
        decode:
        while (true) {
            char[] charArray = string.toCharArray();
            int length = charArray.length;
            int charOffset;
            int decodeNext;
            // Both start values reach the decode step. A string of at most one character decodes
            // at once, while a longer one falls to the end of the loop, which sets decodeNext.
            if (length <= 1) {
                charOffset = 0;
                decodeNext = 1;
            } else {
                charOffset = 0;
                decodeNext = 0;
            }
            while (true) {
                if (decodeNext != 0) {
                    int i = charOffset;
                    while (true) {
                        char part = charArray[charOffset];
                        int key;
                        // The key depends on the character position modulo 5; for example,
                        // position 7 uses the case 2 key.
                        switch (i % 5) {
                        case 0:
                            key = 47;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 59;
                            break;
                        case 3:
                            key = 94;
                            break;
                        default:
                            key = 112;
                            break;
                        }
                        // One character is XORed per pass; charOffset then moves to the next
                        // position, and control returns to the length check.
                        charArray[charOffset] = (char) (part ^ key);
                        i++;
                        if (length != 0) {
                            break;
                        }
                        charOffset = length;
                    }
                    charOffset = i;
                    decodeNext = 0;
                    continue;
                }
                // Once every character has been processed, the interned result is stored and the
                // state advances.
                if (length <= charOffset) {
                    string = (new String(charArray)).intern();
                    // Case k stores into slot k+1 and moves to state k+1, so slots 0 through 51
                    // fill in order; case 50 writes slot 51 and leaves the outer loop.
                    switch (offset) {
                    case 0:
                        stringTable[index] = string;
                        index = 2;
                        string = "";
                        offset = 1;
                        break;
                    case 1:
                        stringTable[index] = string;
                        index = 3;
                        string = "";
                        offset = 2;
                        break;
                    case 2:
                        stringTable[index] = string;
                        index = 4;
                        string = "";
                        offset = 3;
                        break;
                    case 3:
                        stringTable[index] = string;
                        offset = 4;
                        string = "";
                        index = 5;
                        break;
                    case 4:
                        stringTable[index] = string;
                        index = 6;
                        string = "";
                        offset = 5;
                        break;
                    case 5:
                        stringTable[index] = string;
                        index = 7;
                        string = "";
                        offset = 6;
                        break;
                    case 6:
                        stringTable[index] = string;
                        index = 8;
                        string = "";
                        offset = 7;
                        break;
                    case 7:
                        stringTable[index] = string;
                        index = 9;
                        string = "";
                        offset = 8;
                        break;
                    case 8:
                        stringTable[index] = string;
                        index = 10;
                        string = "";
                        offset = 9;
                        break;
                    case 9:
                        stringTable[index] = string;
                        index = 11;
                        string = "";
                        offset = 10;
                        break;
                    case 10:
                        stringTable[index] = string;
                        index = 12;
                        string = "";
                        offset = 11;
                        break;
                    case 11:
                        stringTable[index] = string;
                        index = 13;
                        string = "";
                        offset = 12;
                        break;
                    case 12:
                        stringTable[index] = string;
                        index = 14;
                        string = "";
                        offset = 13;
                        break;
                    case 13:
                        stringTable[index] = string;
                        index = 15;
                        string = "";
                        offset = 14;
                        break;
                    case 14:
                        stringTable[index] = string;
                        index = 16;
                        string = "";
                        offset = 15;
                        break;
                    case 15:
                        stringTable[index] = string;
                        index = 17;
                        string = "";
                        offset = 16;
                        break;
                    case 16:
                        stringTable[index] = string;
                        index = 18;
                        string = "";
                        offset = 17;
                        break;
                    case 17:
                        stringTable[index] = string;
                        index = 19;
                        string = "";
                        offset = 18;
                        break;
                    case 18:
                        stringTable[index] = string;
                        index = 20;
                        string = "";
                        offset = 19;
                        break;
                    case 19:
                        stringTable[index] = string;
                        index = 21;
                        string = "";
                        offset = 20;
                        break;
                    case 20:
                        stringTable[index] = string;
                        index = 22;
                        string = "";
                        offset = 21;
                        break;
                    case 21:
                        stringTable[index] = string;
                        index = 23;
                        string = "";
                        offset = 22;
                        break;
                    case 22:
                        stringTable[index] = string;
                        index = 24;
                        string = "";
                        offset = 23;
                        break;
                    case 23:
                        stringTable[index] = string;
                        index = 25;
                        string = "";
                        offset = 24;
                        break;
                    case 24:
                        stringTable[index] = string;
                        index = 26;
                        string = "";
                        offset = 25;
                        break;
                    case 25:
                        stringTable[index] = string;
                        index = 27;
                        string = "";
                        offset = 26;
                        break;
                    case 26:
                        stringTable[index] = string;
                        index = 28;
                        string = "";
                        offset = 27;
                        break;
                    case 27:
                        stringTable[index] = string;
                        index = 29;
                        string = "";
                        offset = 28;
                        break;
                    case 28:
                        stringTable[index] = string;
                        index = 30;
                        string = "";
                        offset = 29;
                        break;
                    case 29:
                        stringTable[index] = string;
                        index = 31;
                        string = "";
                        offset = 30;
                        break;
                    case 30:
                        stringTable[index] = string;
                        index = 32;
                        string = "";
                        offset = 31;
                        break;
                    case 31:
                        stringTable[index] = string;
                        index = 33;
                        string = "";
                        offset = 32;
                        break;
                    case 32:
                        stringTable[index] = string;
                        index = 34;
                        string = "";
                        offset = 33;
                        break;
                    case 33:
                        stringTable[index] = string;
                        index = 35;
                        string = "";
                        offset = 34;
                        break;
                    case 34:
                        stringTable[index] = string;
                        index = 36;
                        string = "";
                        offset = 35;
                        break;
                    case 35:
                        stringTable[index] = string;
                        index = 37;
                        string = "";
                        offset = 36;
                        break;
                    case 36:
                        stringTable[index] = string;
                        index = 38;
                        string = "";
                        offset = 37;
                        break;
                    case 37:
                        stringTable[index] = string;
                        offset = 38;
                        string = "";
                        index = 39;
                        break;
                    case 38:
                        stringTable[index] = string;
                        offset = 39;
                        string = "";
                        index = 40;
                        break;
                    case 39:
                        stringTable[index] = string;
                        offset = 40;
                        string = "";
                        index = 41;
                        break;
                    case 40:
                        stringTable[index] = string;
                        offset = 41;
                        string = "";
                        index = 42;
                        break;
                    case 41:
                        stringTable[index] = string;
                        offset = 42;
                        string = "";
                        index = 43;
                        break;
                    case 42:
                        stringTable[index] = string;
                        offset = 43;
                        string = "";
                        index = 44;
                        break;
                    case 43:
                        stringTable[index] = string;
                        offset = 44;
                        string = "";
                        index = 45;
                        break;
                    case 44:
                        stringTable[index] = string;
                        offset = 45;
                        string = "";
                        index = 46;
                        break;
                    case 45:
                        stringTable[index] = string;
                        offset = 46;
                        string = "";
                        index = 47;
                        break;
                    case 46:
                        stringTable[index] = string;
                        offset = 47;
                        string = "";
                        index = 48;
                        break;
                    case 47:
                        stringTable[index] = string;
                        offset = 48;
                        string = "";
                        index = 49;
                        break;
                    case 48:
                        stringTable[index] = string;
                        offset = 49;
                        string = "";
                        index = 50;
                        break;
                    case 49:
                        stringTable[index] = string;
                        index = 51;
                        string = "";
                        offset = 50;
                        break;
                    case 50:
                        stringTable[index] = string;
                        break decode;
                    default:
                        stringTable[index] = string;
                        string = "";
                        offset = 0;
                        index = 1;
                        break;
                    }
                    // Leaving the inner loop makes the outer loop rebuild the char array from the
                    // next string.
                    break;
                }
                decodeNext = 1;
            }
        }
    }

}
