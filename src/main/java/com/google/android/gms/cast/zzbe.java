/*
 * Runs one request for a RemoteMediaPlayer while holding its mLock: it attaches zzaqW to zzaqQ,
 * calls zzaqP.zza, and in finally sets zzaqQ back to null so the client never stays attached after
 * the call.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzaxx;

import java.io.IOException;

final class zzbe extends RemoteMediaPlayer.zzb {
    private RemoteMediaPlayer zzaqV;
    private GoogleApiClient zzaqW;

    zzbe(RemoteMediaPlayer player, GoogleApiClient googleApiClient, GoogleApiClient apiClient) {
        super(googleApiClient);
        this.zzaqV = player;
        this.zzaqW = apiClient;
    }

    @Override
    protected final void zza(zzaxx client) {
        synchronized (zzaqV.mLock) {
            zzaqV.zzaqQ.zzb(zzaqW);
            try {
                zzaqV.zzaqP.zza(b);
            } catch (IOException e) {
                // An IOException becomes a failed result with status code 2100 instead of
                // propagating.
                setResult((RemoteMediaPlayer.MediaChannelResult) zzb(new Status(2100)));
            } finally {
                zzaqV.zzaqQ.zzb(null);
            }
        }
    }
}
