/*
 * Realm-stored list of bot quick reply items whose equality and hash follow the list contents.
 */
package com.syvavia.thread_.model.bot

import com.google.common.base.Objects
import io.realm.RealmList
import io.realm.RealmObject

open class BotMessageQuickReply : RealmObject() {

  private var items: RealmList<BotMessageQuickReplyItem>? = null

  fun getItems(): RealmList<BotMessageQuickReplyItem>? {
    return items
  }

  fun setItems(items: RealmList<BotMessageQuickReplyItem>?) {
    this.items = items
  }

  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other === this) {
      return true
    }
    if (other.javaClass != this.javaClass) {
      return false
    }

    // A null items list never equals an empty one, since toList() runs only on a non-null list.
    val otherItem = other as BotMessageQuickReply
    // The items lists are compared element by element
    return Objects.equal(items?.toList(), otherItem.items?.toList())
  }

  /**
   * Built from each item's hash in order, to match the element-by-element equality above.
   */
  override fun hashCode(): Int {
    return Objects.hashCode(items?.map { it.hashCode() })
  }
}
