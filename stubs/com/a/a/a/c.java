// Stand-in for the outside path-based XML handler library com.a.a.a, which is not in the
// repository and no registry serves: the kinds of node a handler can be registered for.
package com.a.a.a;

public enum c {
	TAG,
	CHARACTER,
	ATTRIBUTE
}
