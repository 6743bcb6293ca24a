// Stand-in for Fabric (io.fabric.sdk.android): base of the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
