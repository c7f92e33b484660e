package com.syvavia.contacts
