package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// The host's part: Android calls onPrepareDialog each time a managed dialog is shown,
// Robolectric's ShadowActivity only the first time. The game prepares its dialogs there.
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = getDialogById(id);
		// The first show goes through ShadowActivity, which creates the dialog and prepares it
		// once.
		if (dialog == null) {
			return super.showDialog(id, args);
		}
		// onPrepareDialog is protected, so it is reached through reflection.
		ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog", ClassParameter.from(int.class, id),
				ClassParameter.from(Dialog.class, dialog));
		// Returns true, the value Activity.showDialog gives for a dialog it shows.
		dialog.show();
		return true;
	}
}
