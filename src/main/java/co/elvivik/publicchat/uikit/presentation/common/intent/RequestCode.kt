/*
 * Distinct activity-result request codes, so one result handler can tell these five flows apart.
 */
package co.elvivik.publicchat.uikit.presentation.common.intent

const val CAMERA_REQUEST_CODE = 901
const val GALLERY_REQUEST_CODE = 902
const val CHANNEL_SETTINGS_REQUEST_CODE = 903
const val NEW_CHANNEL_REQUEST_CODE = 904
const val TOPIC_REQUEST_CODE = 905
