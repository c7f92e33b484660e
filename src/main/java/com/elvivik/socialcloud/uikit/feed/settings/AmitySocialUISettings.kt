package com.elvivik.socialcloud.uikit.feed.settings

/** UI settings of the social screens. */
class AmitySocialUISettings {
    var postSharingSettings: AmityPostSharingSettings = AmityPostSharingSettings()
}
