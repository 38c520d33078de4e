package com.garneria.android.data

/**
 * The paging block of a list response. The screens page by the size of the pages they get, so no
 * field of it is read.
 */
class MetaIndex
