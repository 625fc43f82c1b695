/*
 * Replacement for the SDK type of the same name, written from this project's callers: a recvlet is
 * named only by its runtime class, so the interface is empty.
 */
package oracle.sysman.emSDK.emd.recvlet;

public interface Recvlet {
}
