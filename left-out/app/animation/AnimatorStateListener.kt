// Library-internal code that the decompiler merged into app.animation.AnimatorStateListener: modes 0 and 1 are the
// Material snackbar's fade (BaseTransientBottomBar internals). No app code creates those modes (the only caller uses
// mode 2) and the snackbar's internal types are not public, so these branches are kept here, in left-out/ (out of the
// build), instead of in AnimatorStateListener. The lines are in their original order; they do not form a Kotlin file.
            1 -> {
                // SnackbarController
                val controller = target as SnackbarController
                // Resetting alpha to 1 makes the fade start fully opaque even if an earlier
                // animation left the view partly faded.
                controller.contentLayout.messageView.alpha = 1f
                controller.contentLayout.messageView.animate()
                    .alpha(0f)
                    .setDuration(controller.fadeDuration.toLong())
                    .setInterpolator(controller.contentLayout.contentInterpolator)
                    .setStartDelay(0)
                    .start()
                if (controller.contentLayout.actionView.visibility == View.VISIBLE) {
                    controller.contentLayout.actionView.alpha = 1f
                    controller.contentLayout.actionView.animate()
                        .alpha(0f)
                        .setDuration(controller.fadeDuration.toLong())
                        .setInterpolator(controller.contentLayout.contentInterpolator)
                        .setStartDelay(0)
                        .start()
                }
            }
            0, 1 -> {
                // SnackbarController
                val controller = target as SnackbarController
                controller.onViewHidden(argument)
            }
