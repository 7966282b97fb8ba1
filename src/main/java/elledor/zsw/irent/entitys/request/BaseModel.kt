package elledor.zsw.irent.entitys.request

import java.io.Serializable

/**
 * Every field starts as null. All except pic are Strings, so amounts, prices and pages travel as
 * text.
 */
class BaseModel : Serializable {
    //acreage:租赁面积
    var acreage: String? = null
    //address :地址
    var address: String? = null
    //amount:金额
    var amount: String? = null
    //applyid:申请人id
    var applyid: String? = null
    //appointment:预约时间
    var appointment: String? = null
    //area：区域
    var area: String? = null
    //areaid:区域ID
    var areaid: String? = null
    //bank:银行
    var bank: String? = null
    //cardid: 卡ID
    var cardid: String? = null
    //cardno:卡号
    var cardno: String? = null
    //cate:收租方式
    var cate: String? = null
    //center:介绍
    var center: String? = null
    //checktime:审核时间
    var checktime: String? = null
    //city:城市
    var city: String? = null
    //cityid:城市ID
    var cityid: String? = null
    //code:短信码
    var code: String? = null
    //collectid:要收藏的id
    var collectid: String? = null
    //content:内容
    var content: String? = null
    /**
     * Null unless set, like every field in this model.
     */
    var cre_address: String? = null
    /**
     * Plain text; its format is not checked against credentials_type.
     */
    var credentials_no: String? = null
    //enum  （身份证,护照,台胞证,港澳通行证，营业执照）,
    var credentials_type: String? = null
    //decorationid:房屋装修方式
    var decorationid: String? = null
    //des:相关描述
    var des: String? = null
    //describe:描述
    var describe: String? = null
    //district:县
    var district: String? = null
    /**
     * Held as a String, so no date format or ordering against start_time is checked.
     */
    var end_time: String? = null
    //execution:补位
    var execution: String? = null
    //hetong:合同
    var hetong: String? = null
    //housekeeperid:管家ID
    var housekeeperid: String? = null
    //id:ID
    var id: String? = null
    /**
     * Separate from invoicecode and invtype; each is set on its own.
     */
    var invoice: String? = null
    //invoicecode:发票代码
    var invoicecode: String? = null
    //invtype:发票类型
    var invtype: String? = null
    //is_default:是否默认
    var is_default: String? = null
    //is_re:是否提醒
    var is_re: String? = null
    //juli:区间
    var juli: String? = null
    //keyword:关键字
    var keyword: String? = null
    //lease:租赁
    var lease: String? = null
    //lease_term:租赁时间
    var lease_term: String? = null
    /**
     * Text only. Nothing here checks it is a number or not below minp.
     */
    var maxp: String? = null
    /**
     * Null unless set, like every field in this model.
     */
    var metroid: String? = null
    //minp:最小价格
    var minp: String? = null
    //mobile：手机号
    var mobile: String? = null
    //name:姓名
    var name: String? = null
    //newspassword：新密码
    var newspassword: String? = null
    //now_address：现住址
    var now_address: String? = null
    //number_live：入住人数
    var number_live: String? = null
    //oldpassword：原始密码
    var oldpassword: String? = null
    //order：排序
    var order: String? = null
    //orderid：订单id
    var orderid: String? = null
    //out_trade_no：商户订单号
    var out_trade_no: String? = null
    //page：页面信息
    var page: String? = null
    //password：密码
    var password: String? = null
    //pay_type：支付方式
    var pay_type: String? = null
    //pic：图片
    var pic: List<String>? = null
    //postcode:邮编
    var postcode: String? = null
    //price:价格
    var price: String? = null
    //propertyid:地产ID
    var propertyid: String? = null
    //province:省
    var province: String? = null
    //qucaid:区域
    var qucaid: String? = null
    //region:区域
    var region: String? = null
    //remark:备注
    var remark: String? = null
    //rent：租金
    var rent: String? = null
    //request：请求审核
    var request: String? = null
    //roomid：房间ID
    var roomid: String? = null
    //savor：风味
    var savor: String? = null
    //seeid：需求id
    var seeid: String? = null
    //sex：性别
    var sex: String? = null
    /**
     * Nothing in this class computes it. It stays null until a caller sets it.
     */
    var sign: String? = null
    //start_time：活动开始时间
    var start_time: String? = null
    //tel：电话号码
    var tel: String? = null
    /**
     * A String, like BaseResponse.timestamp.
     */
    var timestamp: String? = null
    /**
     * Null until a caller sets it.
     */
    var token: String? = null
    //townid:镇ID
    var townid: String? = null
    //truename: 真实姓名
    var truename: String? = null
    //trustime:验证信息(保姆，房屋) （同意、不同意）
    var trustime: String? = null
    //type:类型
    var type: String? = null
    //typeid:类型ID
    var typeid: String? = null
    //userid:用户ID
    var userid: String? = null
    //username:登录名
    var username: String? = null
    //village：小区
    var village: String? = null
    //villageid：小区ID
    var villageid: String? = null
    //work：工作
    var work: String? = null

}
