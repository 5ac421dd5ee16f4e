/*
 * Wraps one value behind four interfaces, each with its own cast. execute returns Uploader.i for
 * it as an Uploader, and invoke passes it as a snapshot with the received b to a_2.r. accept
 * passes it as an async status with the ComplianceInfo to GDPR.d, and the MRGSAction execute
 * passes it as a Consumer with the Optional to DeviceUtils.b.
 */
package com.applovin.exoplayer2.a;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.internal.ComplianceInfo;
import games.my.mrgs.gdpr.internal.GDPR;
import games.my.mrgs.internal.utils.DeviceUtils;
import games.my.mrgs.utils.MRGSAction;
import games.my.mrgs.utils.optional.Consumer;
import games.my.mrgs.utils.optional.Optional;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, Consumer, MRGSAction {
    public final Object a;

    public p_2(Object obj) {
        this.a = obj;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.i((Uploader) this.a);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.r((b.a_2) this.a, (b) obj);
    }

    @Override // games.my.mrgs.utils.optional.Consumer
    public final void accept(Object obj) {
        GDPR.d((MRGSGDPR.MRGSGDPRAsyncStatus) this.a, (ComplianceInfo) obj);
    }

    /**
     * Differs from the other execute by its parameter list: the no-argument execute belongs to the
     * critical section and this one to MRGSAction.
     */
    @Override // games.my.mrgs.utils.MRGSAction
    public final void execute(Optional optional) {
        DeviceUtils.b((Consumer) this.a, optional);
    }
}
