package org.mitano.vo.das.registry;

/**
 * Registry item kept by MDDataResource; discovery does not fill it.
 */
public class MDItemCollection {
}
