/*
 * Routes dialog button clicks by action code: 0 finishes the MainActivity, 1 writes the clicked
 * position into a shared IntRef, and any other code opens the app's system settings page.
 */
package de.br.radio

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import helper.UrlHolder
import kotlin.jvm.internal.Ref

class DialogClickListener(val target: Any, val action: Int) : DialogInterface.OnClickListener {
	override fun onClick(dialogInterface: DialogInterface, position: Int) {
		when (action) {
			0 -> afterCreateActivity(position)
			1 -> showSnackbar(position)
			else -> createSnackbar(position)
		}
	}

	private fun createSnackbar(position: Int) {
		val context = (target as UrlHolder).context as Context

		try {
			val intent = Intent()
			intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
			// The flag allows starting an activity from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			intent.data = Uri.fromParts("package", context.packageName, null)
			context.startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(context, R.string.settings_not_openable, Toast.LENGTH_LONG).show()
		}
	}

	private fun showSnackbar(position: Int) {
		(target as Ref.IntRef).element = position
	}

	private fun afterCreateActivity(position: Int) {
		(target as MainActivity).apply {
			finish()
		}
	}
}
