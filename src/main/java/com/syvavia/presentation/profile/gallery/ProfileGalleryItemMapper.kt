/*
 * Converts domain UserPhoto objects into ProfileGalleryItem by copying properties whose names
 * match through ModelMapper; mapList keeps the input order.
 */
package com.syvavia.presentation.profile.gallery

import com.syvavia.domain.user.`object`.UserPhoto
import org.modelmapper.ModelMapper

class ProfileGalleryItemMapper {

    companion object {

        fun mapList(list: List<UserPhoto>): List<ProfileGalleryItem>{
            val resultList = ArrayList<ProfileGalleryItem>()
            for (userPhoto in list){
                resultList.add(ProfileGalleryItemMapper.map(userPhoto))
            }
            return resultList
        }

        fun map(userPhoto: UserPhoto): ProfileGalleryItem {
            // A new ModelMapper is created for every call.
            return ModelMapper().map(userPhoto, ProfileGalleryItem::class.java)
        }
    }

}
