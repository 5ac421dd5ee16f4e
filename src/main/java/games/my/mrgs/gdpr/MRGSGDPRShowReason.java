/*
 * Why an agreement is shown; for NONE, findSuitableXmlFile returns null.
 */
package games.my.mrgs.gdpr;

public enum MRGSGDPRShowReason {
	NONE, INITIAL, VERSION_UPDATE, PUBLISHER_UPDATE
}
