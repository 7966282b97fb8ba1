/*
 * Models a house's full detail as a serializable bean, with nested serializable types for
 * roommates, images, configuration items, labels, the village and the housekeeper. Several getters
 * swap blank values for fixed fallbacks when read, but the backing field keeps what was assigned,
 * so Java serialization writes the raw value. Two helpers join string lists into one string.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class HouseDetailVo : Serializable{
    var id: String? = null
    var houseid: String? = null
    var typeid: String? = null

    /**
     * Reads return "0" whenever StringUtils.isBlank(field) holds.
     */
    var about_see: String? = null
        get() = if (StringUtils.isBlank(field)) "0" else field

    /**
     * Blank reads give "0.0", a decimal form unlike the "0" of about_see and browse.
     */
    var acreage: String? = null
        get() = if (StringUtils.isBlank(field)) "0.0" else field
    var address: String? = null
    var browse: String? = null
        get() = if (StringUtils.isBlank(field)) "0" else field
    var busid: String? = null
    var bustaid: String? = null
    var checktime: String? = null//到期时间
    var countdown: Boolean = false//是否到期倒计时
    var direction: String? = null
    var floor: String? = null
    var housetypeid: String? = null
    var info: String? = null
    var isIs_collect: Boolean = false//是否收藏
    var is_loan: String? = null
    var is_reservation: String? = null
    var is_self: String? = null
    var labelid: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var metroid: String? = null
    var metrostaid: String? = null
    var number: String? = null
    var price: String? = null
    /**
     * A blank direction reads as "南" rather than empty.
     */
    var room_direction: String? = null//房间朝向
        get() = if (StringUtils.isBlank(field)) "南" else field
    var status: String? = null

    var sumfloor: String? = null
    var title: String? = null
    /**
     * Blank reads normalize to an empty string.
     */
    var type: String? = null
        get() = if (StringUtils.isBlank(field)) "" else field
    var villageid: String? = null

    /**
     * Blank reads yield "未知".
     */
    var housetype: String? = null
        get() = if (StringUtils.isBlank(field)) "未知" else field

    var busname: List<String>? = null
    /**
     * Concatenates busname in list order with no separator, so ["A", "B"] reads as "AB"; a null or
     * empty list gives "". It is rebuilt on every read.
     */
    val busNames: String
        get() {
            var busNames = ""
            busname?.forEach {
                busNames += (it)
            }
            return busNames
        }
    var metroname: List<String>? = null

    /**
     * Nested lists and objects stay null when unset; none of them gets a fallback like the getters
     * above.
     */
    var roommate: List<RoommateEntity>? = null
    var car_img: List<CarImgEntity>? =null
    var hconfigid: List<HconfigidEntity>? = null
    var label: List<LabelEntity>? = null
    var village: VillageEntity? = null
    var village_pic: List<VillagePicEntity>? = null
    var housekeeperid: String? = null

    var housekeeper: HousekeeperEntity? = null
    class RoommateEntity : Serializable {
        var id: String? = null
        var acreage: String? = null
        var checktime: String? = null
        var direction: String? = null
        var featuresid: List<String>? = null//房间设施
        var is_reservation: String? = null
        var number: String? = null
        var price: String? = null
        /**
         * Non-null with a "" default, unlike the other RoommateEntity strings, so readers need no
         * null check.
         */
        var rentime: String =""//起租时间
        var asname: String?=null//称谓
        /**
         * Joins featuresid the same way busNames joins busname: list order, no separator, and ""
         * for a null or empty list.
         */
        fun getFeatures():String{
            var features = ""
            featuresid?.forEach {
                features += (it)
            }
            return features
        }

        var user: UserEntity? = null
        class UserEntity : Serializable {
            var sex: String? = null
            var work: String? = null
        }
    }
    class CarImgEntity: Serializable{
        var pic: String? = null
        var sort: String? = null
        var type: String? = null
    }
    class HconfigidEntity: Serializable{
        var id: String? = null
        var pic: String? = null
        var name: String? = null
        var createip: String? = null
        var createtime: String? = null
        var sort: String? = null
        var updateip: String? = null
        var updatetime: String? = null
    }
    class LabelEntity : Serializable {
        var name: String? = null
    }
    class VillageEntity: Serializable{
        var id: String? = null
        var content: String? = null
        var name: String? = null
    }
    class VillagePicEntity: Serializable{
        var pic:String? = null
    }
    /**
     * Every field is non-null with a default: name "暂无", mobile "", the rest "0", so reads need no
     * null check.
     */
    class HousekeeperEntity: Serializable {
        var name:String = "暂无"
        var mobile:String= ""
        var service:String ="0"
        var count_room:String = "0"
        var kezhu_room:String = "0"
        var order_num:String = "0"

    }
}
