/*
 * Holds the app's startup initializers as one shared list, filled once when the object is first
 * accessed. Each initializer is constructed at that moment and kept for the life of the process.
 * Because this is an ArrayList, any code that walks it sees the entries in the order they are
 * added here.
 */
package com.syvavia.feature.unauthorized.startup

import com.syvavia.feature.unauthorized.startup.initializer.AccountInitializer
import com.syvavia.feature.unauthorized.startup.initializer.AnalyticsInitializer
import com.syvavia.feature.unauthorized.startup.initializer.AppContextInitializer
import com.syvavia.feature.unauthorized.startup.initializer.CalendarInitializer
import com.syvavia.feature.unauthorized.startup.initializer.CardInitializer
import com.syvavia.feature.unauthorized.startup.initializer.EkoLoginProviderInitializer
import com.syvavia.feature.unauthorized.startup.initializer.FabricInitializer
import com.syvavia.feature.unauthorized.startup.initializer.GlideInitializer
import com.syvavia.feature.unauthorized.startup.initializer.GlobalReceiversInitializer
import com.syvavia.feature.unauthorized.startup.initializer.MapsInitializer
import com.syvavia.feature.unauthorized.startup.initializer.MessageWorkManagerInitializer
import com.syvavia.feature.unauthorized.startup.initializer.NetworkStateInitializer
import com.syvavia.feature.unauthorized.startup.initializer.NotificationChannelsInitializer
import com.syvavia.feature.unauthorized.startup.initializer.PDFInitializer
import com.syvavia.feature.unauthorized.startup.initializer.RealmCompactionInitializer
import com.syvavia.feature.unauthorized.startup.initializer.RealmStartupInitializer
import com.syvavia.feature.unauthorized.startup.initializer.RxJavaInitializer
import com.syvavia.feature.unauthorized.startup.initializer.SecureDebugInitializer
import com.syvavia.feature.unauthorized.startup.initializer.SeppukuStartupInitializer
import com.syvavia.feature.unauthorized.startup.initializer.SomeSmallLeftoversInitializer
import com.syvavia.feature.unauthorized.startup.initializer.StartupInitializer
import com.syvavia.feature.unauthorized.startup.initializer.TimeZoneInitializer
import com.syvavia.feature.unauthorized.startup.initializer.VoipInitializer
import com.syvavia.feature.unauthorized.startup.initializer.WorkflowInitializer
import com.syvavia.socialcloud.SocialCloudStartupInitializer

/**
 * Extending ArrayList directly means every list operation, including add and remove, is open to
 * any code that references this object.
 */
object StartupComponentsProvider : ArrayList<StartupInitializer>() {
    /**
     * Insertion order is the only ordering this object defines. Moving an add line changes where
     * that initializer appears to any caller iterating the list. Adding the same type twice yields
     * two separate instances.
     */
    init {
        // First entry, at index 0.
        add(SecureDebugInitializer())
        add(AnalyticsInitializer())
        add(SeppukuStartupInitializer())
        // RealmCompactionInitializer sits directly before RealmStartupInitializer. Swapping the
        // two changes which one a sequential walk of the list reaches first.
        add(RealmCompactionInitializer())
        add(RealmStartupInitializer())
        add(RxJavaInitializer())
        add(AccountInitializer())
        add(FabricInitializer())
        add(NotificationChannelsInitializer())
        add(GlobalReceiversInitializer())
        add(MapsInitializer())
        add(SomeSmallLeftoversInitializer())
        add(AppContextInitializer())
        add(NetworkStateInitializer())
        add(VoipInitializer())
        add(TimeZoneInitializer())
        add(WorkflowInitializer())
        add(EkoLoginProviderInitializer())
        add(CardInitializer())
        add(GlideInitializer())
        add(MessageWorkManagerInitializer())
        add(CalendarInitializer())
        // This is the only entry imported from the socialcloud package rather than the startup
        // initializer package.
        add(SocialCloudStartupInitializer())
        // Last entry. With this line the list holds twenty-four initializers.
        add(PDFInitializer())
    }
}
