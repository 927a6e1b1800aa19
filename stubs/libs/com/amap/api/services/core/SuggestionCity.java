// Stand-in for AMap's search SDK (com.amap.api.services, its server can't be had): a city suggested for a
// keyword found elsewhere (the POI data file gives none).
package com.amap.api.services.core;

public class SuggestionCity {
}
