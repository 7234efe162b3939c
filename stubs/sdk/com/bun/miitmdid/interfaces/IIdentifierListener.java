// Stand-in for the MSA OAID SDK (a device service that can't be had here): called members only.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
