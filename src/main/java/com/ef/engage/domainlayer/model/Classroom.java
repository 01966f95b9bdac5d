package com.ef.engage.domainlayer.model;

/**
 * A class-room lesson (a private class) shown in a unit next to the course lessons. The screens only need to
 * know that an item is one; it carries no data of its own.
 */
public class Classroom {
}
