package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.CleaningVo

// Gson type token for a list of repair progress entries
class RepairProgressListToken : TypeToken<ArrayList<CleaningVo>>()
