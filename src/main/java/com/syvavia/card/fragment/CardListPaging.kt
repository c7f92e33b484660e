package com.syvavia.card.fragment

/** Cards fetched per page of a card list (the list asks for more half a page before its end). */
const val PAGE_SIZE = 20
