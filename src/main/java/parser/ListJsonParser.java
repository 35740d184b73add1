package parser;

import network.ResponseConverter;

/**
 * The JSON reply converter under the name its callers use.
 */
public class ListJsonParser extends ResponseConverter {
}
