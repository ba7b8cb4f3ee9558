// Stand-in for Google Mobile Ads: the state that initialisation reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
