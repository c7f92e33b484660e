package com.syvavia.presentation.chatlist.renderer.banner

import androidx.databinding.ObservableField

/**
 * Model of the banner list layout (view_banner_list): the banners it shows.
 */
class ChatListBannerListModel {
    val bannerList: ObservableField<List<ChatListBanner>> = ObservableField(emptyList())
}
