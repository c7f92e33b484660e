/*
 * Creates a GlobalSearchViewModel over a new GlobalSearchRepository for the given context, and
 * rejects any other requested class.
 */
package com.syvavia.chatsdk.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GlobalSearchViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // This is also true when a supertype such as ViewModel itself is requested.
    if (modelClass.isAssignableFrom(GlobalSearchViewModel::class.java)) {
      val repository = GlobalSearchRepository(context)

      @Suppress("UNCHECKED_CAST")
      return GlobalSearchViewModel(repository) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
