import com.welbebex.doctor.dataclass.DataClass;

public class FindShopProductDataClass extends DataClass {

}
