// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): an ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
