package com.pelretia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.PlanSelectActivity;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

final class BioLoginCallback implements ApiRequest.ApiCallback {

	private String userId;
	private String bNum;
	private String token;

	private boolean reportErrors;
	private static int stateA;
	private static int stateB;
	private static int keyOffset;
	private static byte[] keyBytes;
	private static int counterA;
	private static int counterB;
	private static char[] encodedChars;
	final BioLoginActivity loginActivity;

	static {
		initKeyBytes();
		stateA = 0;
		stateB = 1;
		counterA = 0;
		counterB = 1;
		encodedChars = new char[]{};
	}

	static void initKeyBytes() {
		keyBytes = new byte[]{};
		keyOffset = 50;
	}

	private static void decodeString(int[] params, boolean reverse, String mask, Object[] out) {
		try {
			byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("ISO-8859-1") : mask);
			SettingsRepository settings = new SettingsRepository();
			int offset = params[0];
			int length = params[1];
			int delta = params[2];
			int rotation = params[3];
			char[] source = encodedChars;
			Throwable error;
			failed: {
				if (source != null) {
					int sourceLength = source.length;
					char[] mapped = new char[sourceLength];
					for (int index = 0; index < sourceLength; index++) {
						stateA = (stateB + 29) % 128;
						char current = source[index];
						char charValue;
						try {
							Object[] args = {(int) current};
							Map methods = ReflectionCache.methods;
							Object method = methods.get(2041451895);
							if (method == null) {
								Class type = (Class) ReflectionCache.loadClass(15 - KeyEvent.keyCodeFromString(""),
										728 - Color.alpha(0), (char) (AndroidCharacter.getMirror('0') + 13380));
								byte first = (byte) 0;
								byte second = (byte) first;
								Object[] name = new Object[1];
								buildKeyName(first, second, (byte) second, name);
								method = type.getMethod((String) name[0], int.class);
								methods.put(2041451895, method);
							}
							charValue = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable thrown) {
							error = thrown;
							break failed;
						}
						mapped[index] = charValue;
					}
					source = mapped;
				}
				char[] result = new char[length];
				System.arraycopy(source, offset, result, 0, length);
				if (maskBytes != null) {
					int check = stateB + 39;
					stateA = check % 128;
					char[] decoded;
					char previous;
					if (check % 2 != 0) {
						decoded = new char[length];
						settings.position = 0;
						previous = '\u0001';
					} else {
						decoded = new char[length];
						settings.position = 0;
						previous = '\0';
					}
					while (true) {
						int position = settings.position;
						if (position >= length) {
							result = decoded;
							break;
						}
						int flow = (stateA + 89) % 128;
						stateB = flow;
						if (maskBytes[position] == 1) {
							flow += 15;
							stateA = flow % 128;
							if (flow % 2 != 0) {
								char current = result[position];
								char charValue;
								try {
									Object[] args = new Object[2];
									args[1] = (int) previous;
									args[0] = (int) current;
									Map methods = ReflectionCache.methods;
									Object method = methods.get(-1441448538);
									if (method == null) {
										Class type = (Class) ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 14,
												(ViewConfiguration.getScrollBarSize() >> 8) + 104,
												(char) Color.alpha(0));
										Class[] parameterTypes = new Class[2];
										parameterTypes[1] = parameterTypes[0] = int.class;
										method = type.getMethod("", parameterTypes);
										methods.put(-1441448538, method);
									}
									charValue = (Character) ((Method) method).invoke(null, args);
								} catch (Throwable thrown) {
									error = thrown;
									break failed;
								}
								decoded[position] = charValue;
								int trap = 23 / 0;
							} else {
								char current = result[position];
								char charValue;
								try {
									Object[] args = new Object[2];
									args[1] = (int) previous;
									args[0] = (int) current;
									Map methods = ReflectionCache.methods;
									Object method = methods.get(-1441448538);
									if (method == null) {
										int classId = (ViewConfiguration.getTouchSlop() >> 8) + 14;
										int classOffset = TextUtils.getCapsMode("", 0, 0) + 104;
										float scrollFriction = ViewConfiguration.getScrollFriction();
										Class type = (Class) ReflectionCache.loadClass(classId, classOffset,
												(char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
												- 1));
										Class[] parameterTypes = new Class[2];
										parameterTypes[1] = parameterTypes[0] = int.class;
										method = type.getMethod("", parameterTypes);
										methods.put(-1441448538, method);
									}
									charValue = (Character) ((Method) method).invoke(null, args);
								} catch (Throwable thrown) {
									error = thrown;
									break failed;
								}
								decoded[position] = charValue;
							}
						} else {
							char current = result[position];
							char charValue;
							try {
								Object[] args = new Object[2];
								args[1] = (int) previous;
								args[0] = (int) current;
								Map methods = ReflectionCache.methods;
								Object method = methods.get(1280411461);
								if (method == null) {
									Class type = (Class) ReflectionCache.loadClass(MotionEvent.axisFromString("") + 17,
											(ViewConfiguration.getEdgeSlop() >> 16) + 465,
											(char) (43583 - (android.os.Process.myPid() >> 22)));
									byte first = (byte) 0;
									byte second = (byte) (first + 1);
									Object[] name = new Object[1];
									buildKeyName(first, second, (byte) (second - 1), name);
									String methodName = (String) name[0];
									Class[] parameterTypes = new Class[2];
									parameterTypes[1] = parameterTypes[0] = int.class;
									method = type.getMethod(methodName, parameterTypes);
									methods.put(1280411461, method);
								}
								charValue = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable thrown) {
								error = thrown;
								break failed;
							}
							decoded[position] = charValue;
						}
						previous = decoded[settings.position];
						try {
							Object[] args = new Object[2];
							args[1] = settings;
							args[0] = settings;
							Map methods = ReflectionCache.methods;
							Object method = methods.get(1616481260);
							if (method == null) {
								Class type = (Class) ReflectionCache.loadClass(Color.green(0) + 16, Color.green(0) + 712,
										(char) (-1 - TextUtils.lastIndexOf("", '0', 0)));
								byte first = (byte) 0;
								byte second = (byte) (first + 2);
								Object[] name = new Object[1];
								buildKeyName(first, second, (byte) (second - 2), name);
								method = type.getMethod((String) name[0], Object.class, Object.class);
								methods.put(1616481260, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable thrown) {
							error = thrown;
							break failed;
						}
					}
				}
				int index;
				if (rotation > 0) {
					char[] copy = new char[length];
					index = 0;
					System.arraycopy(result, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, result, split, rotation);
					System.arraycopy(copy, rotation, result, 0, split);
				} else {
					index = 0;
				}
				if (reverse) {
					char[] reversed = new char[length];
					while (true) {
						settings.position = index;
						index = settings.position;
						if (index >= length) {
							break;
						}
						reversed[index] = result[length - index - 1];
						index++;
					}
					result = reversed;
				}
				if (delta > 0) {
					stateB = (stateA + 121) % 128;
					int position = 0;
					while (true) {
						settings.position = position;
						position = settings.position;
						if (position >= length) {
							break;
						}
						result[position] -= params[2];
						position++;
					}
				}
				out[0] = new String(result);
				return;
			}
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private static void buildKeyName(byte seed, int start, short half, Object[] out) {
		int length = half * 2;
		byte[] key = keyBytes;
		int value = 120 - start;
		int keyIndex = seed * 3 + 4;
		byte[] bytes = new byte[length + 1];
		int index = -1;
		if (key == null) {
			int previous = keyIndex;
			keyIndex++;
			value = previous + length;
		}
		while (true) {
			index++;
			bytes[index] = (byte) value;
			if (index == length) {
				out[0] = new String(bytes, 0);
				return;
			}
			byte step = key[keyIndex];
			keyIndex++;
			value += step;
		}
	}

	BioLoginCallback(BioLoginActivity activity, String userId, String token, String bNum, boolean reportErrors) {
		this.loginActivity = activity;
		this.userId = userId;
		this.token = token;
		this.bNum = bNum;
		this.reportErrors = reportErrors;
	}

	/**
	 * 解析回傳的資料，成功時記錄登入資訊並進入方案選擇
	 */
	@Override
	public void onSuccess(String response) {
		failed: {
			AbstractList list;
			Exception ex;
			loggedIn: {
				ConfirmDialog confirmDialog;
				showDialog: {
					noDialog: {
						try {
							AbstractMap result = ResponseParser.parseMap(response);
							int[] keyParams = {};
							Object[] key = new Object[1];
							decodeString(keyParams, false, "", key);
							String value = (String) result.get(((String) key[0]).intern());
							int[] expectedParams = {};
							Object[] expected = new Object[1];
							decodeString(expectedParams, true, "", expected);
							if (!value.equals(((String) expected[0]).intern())) {
								if (reportErrors) {
									BioLoginActivity.showError(loginActivity, (String) result.get("rMsg"));
								}
								return;
							}
							list = ResponseParser.parseList((String) result.get("sub"));
							String type = (String) ((HashMap) list.get(0)).get("oType");
							if (!TextUtils.isEmpty(type) && type.equals("1")) {
								break loggedIn;
							}
							if (TextUtils.isEmpty(type) || !type.equals("2")) {
								BioLoginActivity.showError(loginActivity, (String) ((HashMap) list.get(0)).get("oMsg"));
								return;
							}
							String message = (String) ((HashMap) list.get(0)).get("oMsg");
							BioLoginActivity.getProgressView(loginActivity).setVisibility(0);
							if (message.contains("")) {
								confirmDialog = new ConfirmDialog(loginActivity).setTitle(loginActivity.getString(R.string.hint))
										.setMessage(loginActivity.getString(R.string.nhisdk_login_bio_fail_content));
								Dialog popup = confirmDialog.dialog;
								if (popup == null) {
									break noDialog;
								}
								popup.findViewById(R.id.view_01).setVisibility(8);
								break showDialog;
							}
							BioLoginActivity.showError(loginActivity, "");
						} catch (Exception e) {
							ex = e;
							break failed;
						}
						int check = counterA + 45;
						counterB = check % 128;
						if (check % 2 == 0) {
							throw null;
						}
						return;
					}
					counterB = (counterA + 99) % 128;
				}
				try {
					ConfirmDialog negativeButton = confirmDialog.setNegativeButton(loginActivity.getString(R.string.cancel));
					int nhisdk_login_normal = R.string.nhisdk_login_normal;
					ConfirmDialog positiveButton = negativeButton.setPositiveButton(loginActivity.getString(nhisdk_login_normal));
					positiveButton.listener = new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onNeutralClick(ConfirmDialog clicked) {
							Dialog popup = clicked.dialog;
							if (popup != null) {
								popup.cancel();
							}
						}

						@Override
						public void onPositiveClick(ConfirmDialog clicked) {
							Dialog popup = clicked.dialog;
							if (popup != null) {
								popup.cancel();
							}
						}
					};
					Dialog dialog2 = positiveButton.dialog;
					if (dialog2 == null) {
						return;
					}
					dialog2.show();
				} catch (Exception e) {
					ex = e;
					break failed;
				}
				counterB = (counterA + 3) % 128;
				return;
			}
			counterA = (counterB + 75) % 128;
			try {
				MHB.token = (String) ((HashMap) list.get(0)).get("oToken");
				MHB.userId = userId;
			} catch (Exception e) {
				ex = e;
				break failed;
			}
			counterB = (counterA + 89) % 128;
			saveCard: {
				String str;
				try {
					str = "";
					if (BioLoginActivity.getCheckBox1(loginActivity).isChecked()) {
						str = BioLoginActivity.getEditText1(loginActivity).getText().toString();
					}
					if (BioLoginActivity.getCheckBox2(loginActivity).isChecked()) {
						str = str + "_" + BioLoginActivity.getEditText2(loginActivity).getText().toString();
					}
					if (TextUtils.isEmpty(str)) {
						AppPreferences.getInstance().prefs.edit().putString("HEALTH_CARD_NUMBER", "").apply();
						break saveCard;
					}
				} catch (Exception e) {
					ex = e;
					break failed;
				}
				try {
					StorageHelper.put("HEALTH_CARD_NUMBER", str);
				} catch (Exception e) {
					try {
						AppPreferences.getInstance().prefs.edit().putString("HEALTH_CARD_NUMBER", "").apply();
					} catch (Exception e2) {
						ex = e2;
						break failed;
					}
				}
			}
			Bundle extras;
			ConfirmDialog confirmDialog;
			notice: {
				try {
					boolean skipNotice = AppPreferences.getInstance().prefs.getBoolean("", false);
					extras = new Bundle();
					extras.putString("", userId);
					extras.putString("bNUM", token);
					extras.putString("", bNum);
					if (skipNotice) {
						Activity activity = BioLoginActivity.getActivity(loginActivity);
						Intent intent = new Intent();
						intent.putExtras(extras);
						intent.setClass(activity, PlanSelectActivity.class);
						activity.startActivityForResult(intent, 5006);
						return;
					}
					ConfirmDialog dialog = new ConfirmDialog(loginActivity).setTitle(loginActivity.getString(R.string.hint));
					int nhisdk_login_bio_first_notify = R.string.nhisdk_login_bio_first_notify;
					confirmDialog = dialog.setMessage(dialog.context.getString(nhisdk_login_bio_first_notify));
					Dialog popup = confirmDialog.dialog;
					if (popup != null) {
						popup.findViewById(R.id.view_01).setVisibility(8);
						break notice;
					}
				} catch (Exception e) {
					ex = e;
					break failed;
				}
				int check = counterA + 119;
				counterB = check % 128;
				if (check % 2 == 0) {
					try {
						throw null;
					} catch (Exception e) {
						ex = e;
						break failed;
					}
				}
			}
			try {
				ConfirmDialog negativeButton = confirmDialog.setNegativeButton(loginActivity.getString(R.string.later));
				int nhisdk_login_bio_setting = R.string.nhisdk_login_bio_setting;
				ConfirmDialog positiveButton = negativeButton.setPositiveButton(loginActivity.getString(nhisdk_login_bio_setting));
				positiveButton.listener = new BioSettingDialogCallback(this, extras);
				Dialog dialog1 = positiveButton.dialog;
				if (dialog1 == null) {
					return;
				}
				dialog1.show();
			} catch (Exception e) {
				ex = e;
				break failed;
			}
			counterB = (counterA + 89) % 128;
			return;
		}
		BioLoginActivity host = loginActivity;
		String string = host.getString(R.string.nhisdk_error_code_095);
		BioLoginActivity.showError(host, string);
	}

	/**
	 * 顯示錯誤訊息
	 */
	@Override
	public void onFailure() {
		counterA = (counterB + 119) % 128;
		String str = loginActivity.getString(R.string.nhisdk_error_code_099);
		BioLoginActivity.showError(loginActivity, str);
		counterB = (counterA + 29) % 128;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
