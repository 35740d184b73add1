package network;

/**
 * The JSON reply converter under the name its callers use.
 */
public class AppraiseRequestParser extends ResponseConverter {
}
