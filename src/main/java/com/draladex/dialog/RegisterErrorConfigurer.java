/*
 * Sets up the registration-error prompt, building its text from a resource string plus a suffix
 * picked by messageType. The positive button dismisses, and the negative runs the caller's
 * listener.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

import com.draladex.R;

class RegisterErrorConfigurer implements DialogConfigurer {

	private final Activity context;
	private final int messageType;
	private final View.OnClickListener listener;

	RegisterErrorConfigurer(Activity context, int messageType,
			View.OnClickListener listener) {
		super();
		this.context = context;
		this.messageType = messageType;
		this.listener = listener;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_register_error);
		String msg = context
				.getString(R.string.dialog_message_register_error);
		// Codes -1 to -5 and 0 each append one fixed reason; for example, -2 adds that the email
		// is already registered. Any other value, such as 1, leaves the resource text alone.
		switch (messageType) {
		case -1:
			msg += "该用户名已存在！";
			break;
		case -2:
			msg += "该邮箱已被注册！";
			break;
		case -3:
			msg += "用户名格式错误！";
			break;
		case -4:
			msg += "密码格式错误！";
			break;
		case -5:
			msg += "邮箱格式错误！";
			break;
		case 0:
			msg += "服务器拒绝注册！";
			break;
		default:
			break;
		}
		// The String overload is needed because the text is built at runtime.
		md.setMessage(msg);
		md.setPositiveButton(R.string.dialog_pos_register_error,
				new RegisterErrorDismissListener(this, md));
		md.setNegativeButton(R.string.dialog_neg_register_error,
				listener);
	}
}
