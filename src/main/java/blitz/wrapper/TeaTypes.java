/*
 * Type values that TeaUidUtil.isTeaUid accepts from a uid's top 8 bits.
 */
package blitz.wrapper;

// uid 高 8 位表示的用户类型
public interface TeaTypes {

    int TEA_TYPE_ONE = 1;
    int TEA_TYPE_FOUR = 4;
    int TEA_TYPE_SIX = 6;
    int TEA_TYPE_SEVEN = 7;

}
