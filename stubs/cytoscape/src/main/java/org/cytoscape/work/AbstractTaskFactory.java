// Stand-in for Cytoscape's AbstractTaskFactory.
package org.cytoscape.work;

public abstract class AbstractTaskFactory implements TaskFactory {
}
