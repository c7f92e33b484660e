/*
 * Injectable holder giving banner use cases the banner pack repository.
 */
package com.syvavia.core.domain.banner

import com.syvavia.core.model.banner.BannerPackRepository
import javax.inject.Inject

class BannerDomain @Inject constructor(val repository: BannerPackRepository)
