package elledor.zsw.irent.entitys.common

import java.io.Serializable

/**
 * An entry of a menu grid. CleaningFragment1 only keeps an (unused) list of them.
 */
class ItemDto : Serializable
