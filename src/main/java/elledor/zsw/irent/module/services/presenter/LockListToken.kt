package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.LockVo

// Gson type token for a list of door locks
class LockListToken : TypeToken<ArrayList<LockVo>>()
