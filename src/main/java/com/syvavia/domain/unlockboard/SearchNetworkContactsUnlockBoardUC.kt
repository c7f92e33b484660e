/*
 * Searches network contacts for gid and keyword through the repository and turns each element of
 * the returned JSONArray into a UserGroupModel, so an empty array gives an empty list.
 */
package com.syvavia.domain.unlockboard

import com.syvavia.data.unlockboard.repository.UnlockBoardRepository
import com.syvavia.unlock.model.UserGroupModel
import com.google.gson.Gson

import io.reactivex.Single

import org.json.JSONArray

class SearchNetworkContactsUnlockBoardUC(private val repository: UnlockBoardRepository) {

  fun execute(gid: String, keyword: String): Single<List<UserGroupModel>> {
    return repository.searchNetworkContacts(gid, keyword).map { jsonArray: JSONArray ->
      val list = mutableListOf<UserGroupModel>()
      for (x in 0 until jsonArray.length()) {
        // Each element is read as text and parsed by Gson, so it must hold the JSON of one
        // UserGroupModel.
        val userItem = jsonArray.getString(x)
        val userGroupModel = Gson().fromJson(userItem, UserGroupModel::class.java)
        list.add(userGroupModel)
      }
      list
    }
  }
}
