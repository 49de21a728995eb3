// Stand-in for the vivo ad SDK (ad network, not rebuilt): a location.
package com.vivo.mobilead.model;

public class VLocation {
}
